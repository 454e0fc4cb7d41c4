package br.com.galledor.persistence.spi;

/**
 * The base of every persistence provider.
 */
public interface PersistenceProvider {
}
