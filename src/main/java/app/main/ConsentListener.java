/*
 * Callback that a host implements so a dialog can report a consent withdrawal.
 */
package app.main;

public interface ConsentListener {

    void onWithdrawConsent();
}
