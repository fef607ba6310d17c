// Stand-in for Vault's Economy API, to build and run the plugin here; not shipped in the jar.
package net.milkbowl.vault.economy;

public class EconomyResponse {

    public final double amount;
    public final double balance;

    /**
     * Vault's EconomyResponse also takes a response type and an error message and offers
     * transactionSuccess(); this one has neither.
     */
    public EconomyResponse(double amount, double balance) {
        this.amount = amount;
        this.balance = balance;
    }
}
