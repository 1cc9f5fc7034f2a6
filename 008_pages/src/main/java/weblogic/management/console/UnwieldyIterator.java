/*
 * Forwards hasNext and next to the wrapped listing when it is an Iterator or an Enumeration. Any
 * other object, null included, reads as empty: hasNext is false and next throws
 * NoSuchElementException.
 */
package weblogic.management.console;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Adapts a realm listing (an Enumeration or an Iterator) to java.util.Iterator. */
public class UnwieldyIterator implements Iterator {

  private final Object listing;

  public UnwieldyIterator(Object listing) {
    this.listing = listing;
  }

  public boolean hasNext() {
    if (listing instanceof Iterator) return ((Iterator) listing).hasNext();
    if (listing instanceof Enumeration) return ((Enumeration) listing).hasMoreElements();
    return false;
  }

  public Object next() {
    if (listing instanceof Iterator) return ((Iterator) listing).next();
    if (listing instanceof Enumeration) return ((Enumeration) listing).nextElement();
    throw new NoSuchElementException();
  }
}
