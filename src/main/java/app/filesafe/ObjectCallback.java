/*
 * Callback specialised to Object values, declaring no members of its own.
 */
package app.filesafe;

public interface ObjectCallback extends Callback<Object>{

}
