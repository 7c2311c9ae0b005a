/*
 * Balance service backed by ResellerBalanceRequest: refresh always starts a request, ignoring the
 * trigger, and notifyListeners caches the received balance before informing listeners. getBalance
 * returns that cache, which stays null until the first successful response.
 */
package com.selmevo.mobile.features.balance;

import java.util.concurrent.CopyOnWriteArraySet;

public class ResellerBalanceService implements BalanceService {
    private Balance balance;
    private CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    
    @Override
    public void addListener(BalanceListener listener) {
        if(listener != null) listeners.add(listener);
    }

    @Override
    public void removeListener(BalanceListener listener) {
        if(listener != null) listeners.remove(listener);
    }

    @Override
    public void refresh(BalanceTrigger trigger, String... args) {
            new ResellerBalanceRequest(this).execute();        
    }

    void notifyListeners(Balance balance) {        
        // Stored before notifying so a listener calling getBalance already sees the new value.
        this.balance = balance;
        for (BalanceListener listener : (CopyOnWriteArraySet<BalanceListener>) listeners) {
            listener.onBalanceChanged(balance);
        }
    }
    
    @Override
    public Balance getBalance() {
        return this.balance;
    }
}
