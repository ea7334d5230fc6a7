/*
 * Stand-in for the in-app billing client's purchase details (not the real client).
 */
package e.a.a.a.a;

public final class g_2 {
}
