/*
 * Declares Hibernate Criteria queries on top of the generic persistence provider. Each method
 * takes an entity class and a list of Criterion restrictions, and returns the matching entities, a
 * single entity or a count. Overloads add paging bounds, a read-only flag and a ResultTransformer.
 * The ID type parameter ties each entity class to its Persistable identifier type.
 */
package br.com.galledor.persistence.spi.provider.hibernate;

import br.com.galledor.persistence.core.Persistable;
import br.com.galledor.persistence.spi.PersistenceProvider;

import java.io.Serializable;
import java.util.List;

import org.hibernate.criterion.Criterion;
import org.hibernate.transform.ResultTransformer;

/**
 * The count methods are generic in the Number subtype: the caller passes returnType, for example
 * Long.class, to name the class it expects back.
 */
public interface HibernateCriteriaPersistenceProvider extends PersistenceProvider {
    
    <ID extends Serializable, T extends Persistable<ID>> List<T> findByCriteria(Class<T> entityClass, List<Criterion> criterions);
    
    <ID extends Serializable, T extends Persistable<ID>> List<T> findByCriteria(Class<T> entityClass, int firstResult, int maxResults, List<Criterion> criterions);
    
    <ID extends Serializable, T extends Persistable<ID>> List<T> findByCriteria(Class<T> entityClass, boolean readOnly, int firstResult, int maxResults, List<Criterion> criterions);
    
    <ID extends Serializable, T extends Persistable<ID>> T findUniqueResultByCriteria(Class<T> entityClass, List<Criterion> criterions);
    
    <ID extends Serializable, T extends Persistable<ID>> T findUniqueResultByCriteria(Class<T> entityClass, boolean readOnly, List<Criterion> criterions);
    
    <ID extends Serializable, T extends Persistable<ID>, N extends Number> N countByCriteria(Class<T> entityClass, Class<N> returnType, List<Criterion> criterions);
    
    <ID extends Serializable, T extends Persistable<ID>, N extends Number> N countByCriteria(Class<T> entityClass, Class<N> returnType, ResultTransformer resultTransformer, List<Criterion> criterions);
}
