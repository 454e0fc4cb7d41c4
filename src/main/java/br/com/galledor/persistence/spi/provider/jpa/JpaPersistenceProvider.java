package br.com.galledor.persistence.spi.provider.jpa;

import br.com.galledor.persistence.core.Persistable;
import br.com.galledor.persistence.spi.PersistenceProvider;

import java.io.Serializable;

import javax.persistence.EntityManager;

/**
 * JPA persistence provider that exposes its EntityManager and a delete given the entity type, the
 * entity and its id.
 */
public interface JpaPersistenceProvider extends PersistenceProvider {

	/**
	 * @return the entity manager
	 */
	EntityManager getEntityManager();

	/*
	 * DELETE
	 */

	/**
	 * @param entityClass the entity type
	 * @param entity the entity to delete
	 * @param entityId the id of the entity to delete
	 */
	<ID extends Serializable, T extends Persistable<ID>> void deleteByEntityOrId(Class<T> entityClass, T entity,
			ID entityId);

}
