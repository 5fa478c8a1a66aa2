/*
 * A class loader whose loadClass only delegates to ClassLoader, synchronized on the loader.
 */
package mgtp;

public class EXTermClassLoader
extends ClassLoader
{
  EXTermClassLoader() {}

  public synchronized Class loadClass(String name)
  throws ClassNotFoundException {
    return super.loadClass(name);
  }        

}
