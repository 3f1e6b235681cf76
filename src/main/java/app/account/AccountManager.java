package app.account;

/**
 * account.AccountManager under the name the home handlers import.
 */
public class AccountManager extends account.AccountManager {
}
