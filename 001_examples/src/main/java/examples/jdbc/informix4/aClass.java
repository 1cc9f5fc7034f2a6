package examples.jdbc.informix4;

import java.io.Serializable;

/*
* This is a generic class used to show serialized
* object being stored into a database.
*/

class aClass implements Serializable {
  /**
   * This int is the only state written when the object is serialized.
   */
  int aValue;
  
  public aClass(int value) {
    aValue = value;
  }
  
  public int getVal() {
    return aValue;
  }
}
