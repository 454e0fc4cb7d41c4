package br.com.galledor.persistence.core;

import java.io.Serializable;

/**
 * An entity that the persistence providers handle, identified by an ID.
 */
public interface Persistable<ID extends Serializable> {
}
