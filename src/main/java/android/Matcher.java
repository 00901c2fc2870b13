/*
 * A generic predicate that tests a resource against an Adapter, which declares no members.
 */
package android;

public interface Matcher<R> {
  boolean matches(R resource, Adapter adapter);

  interface Adapter {}
}
