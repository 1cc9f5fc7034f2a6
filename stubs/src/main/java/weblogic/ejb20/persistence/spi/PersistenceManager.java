// Stand-in for the absent server's EJB container: the persistence of an entity bean's fields, handed to
// a generated persistent bean class by __WL_setup.
package weblogic.ejb20.persistence.spi;

public interface PersistenceManager {
}
