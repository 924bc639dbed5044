package android.support.v7.a;

/**
 * Stand-in for the support library's activity base, which no registry serves under this
 * obfuscated name. It is a plain Activity.
 */
public class u extends android.app.Activity {
}
