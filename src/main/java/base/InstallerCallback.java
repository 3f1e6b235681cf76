package base;

/**
 * Describes one fact of the installed app from a Context.
 */
public interface InstallerCallback {
    String describeInstaller(Object context);
}
