/*
 * A u_2 subclass with no fields, built with no arguments.
 */
package app.user.auth;

public final class EmptyAuthResult extends com.google.firebase.auth.u_2 {

    public EmptyAuthResult() {

    }
}
