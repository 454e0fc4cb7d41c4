/*
 * Runs Hibernate Criteria queries and JPA deletes for Persistable entities through the single
 * EntityManager passed to the constructor. Each query overload fills in defaults and calls its
 * fuller variant. The fuller variants build their Criteria through createCriteria, which unwraps
 * the Hibernate Session from that EntityManager. Counts use a row-count projection and are
 * converted to the caller's Number type.
 */
package br.com.galledor.persistence.spi.provider.hibernate;

import br.com.galledor.persistence.core.Persistable;
import br.com.galledor.persistence.spi.provider.jpa.JpaPersistenceProvider;

import java.io.Serializable;
import java.util.List;

import javax.persistence.EntityManager;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Projections;
import org.hibernate.transform.ResultTransformer;

/**
 * Hibernate implementation of both provider interfaces over one EntityManager; a maxResults of 0 means no limit.
 */
public class HibernatePersistenceProvider implements HibernateCriteriaPersistenceProvider, JpaPersistenceProvider {

	/**
	 * Both the JPA calls and the unwrapped Session go through this same EntityManager.
	 */
	private final EntityManager entityManager;

	public HibernatePersistenceProvider(EntityManager entityManager) {
		this.entityManager = entityManager;
	}

	@Override
	public EntityManager getEntityManager() {
		return entityManager;
	}

	@Override
	public <ID extends Serializable, T extends Persistable<ID>> List<T> findByCriteria(Class<T> entityClass,
			List<Criterion> criterions) {
		// Delegates with readOnly false and firstResult 0, so every matching row comes back as a
		// writable entity.
		return findByCriteria(entityClass, false, 0, 0, criterions);
	}

	@Override
	public <ID extends Serializable, T extends Persistable<ID>> List<T> findByCriteria(Class<T> entityClass,
			int firstResult, int maxResults, List<Criterion> criterions) {
		return findByCriteria(entityClass, false, firstResult, maxResults, criterions);
	}

	@Override
	public <ID extends Serializable, T extends Persistable<ID>> List<T> findByCriteria(Class<T> entityClass,
			boolean readOnly, int firstResult, int maxResults, List<Criterion> criterions) {
		Criteria criteria = createCriteria(entityClass, readOnly, criterions).setFirstResult(firstResult);
		// Negative values also leave the limit unset. For example, firstResult 20 with maxResults
		// 10 returns matching rows 21 to 30.
		if (maxResults > 0) {
			criteria.setMaxResults(maxResults);
		}
		return criteria.list();
	}

	@Override
	public <ID extends Serializable, T extends Persistable<ID>> T findUniqueResultByCriteria(Class<T> entityClass,
			List<Criterion> criterions) {
		return findUniqueResultByCriteria(entityClass, false, criterions);
	}

	@Override
	public <ID extends Serializable, T extends Persistable<ID>> T findUniqueResultByCriteria(Class<T> entityClass,
			boolean readOnly, List<Criterion> criterions) {
		// Hibernate's uniqueResult gives null when nothing matches and throws when several rows
		// match. The cast lets null through.
		return entityClass.cast(createCriteria(entityClass, readOnly, criterions).uniqueResult());
	}

	@Override
	public <ID extends Serializable, T extends Persistable<ID>, N extends Number> N countByCriteria(
			Class<T> entityClass, Class<N> returnType, List<Criterion> criterions) {
		return countByCriteria(entityClass, returnType, null, criterions);
	}

	@Override
	public <ID extends Serializable, T extends Persistable<ID>, N extends Number> N countByCriteria(
			Class<T> entityClass, Class<N> returnType, ResultTransformer resultTransformer,
			List<Criterion> criterions) {
		Criteria criteria = createCriteria(entityClass, false, criterions).setProjection(Projections.rowCount());
		if (resultTransformer != null) {
			criteria.setResultTransformer(resultTransformer);
		}
		try {
			// The count is turned into text and handed to returnType's String constructor, so a
			// count of 42 with Long.class becomes new Long("42"). A type without such a public
			// constructor surfaces as IllegalArgumentException.
			return returnType.getConstructor(String.class).newInstance(String.valueOf(criteria.uniqueResult()));
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public <ID extends Serializable, T extends Persistable<ID>> void deleteByEntityOrId(Class<T> entityClass, T entity,
			ID entityId) {
		// JPA remove needs a managed instance, so a given entity is merged first. Otherwise a
		// reference is obtained from entityId. When both are given, the entity is used.
		entityManager.remove(entity != null ? entityManager.merge(entity) : entityManager.getReference(entityClass, entityId));
	}

	private Criteria createCriteria(Class<?> entityClass, boolean readOnly, List<Criterion> criterions) {
		// Hibernate ANDs each added criterion, so an empty list matches every row of entityClass.
		Criteria criteria = entityManager.unwrap(Session.class).createCriteria(entityClass).setReadOnly(readOnly);
		for (Criterion criterion : criterions) {
			criteria.add(criterion);
		}
		return criteria;
	}
}
