/*
 * Result contract for provider handlers: onRegistered carries the account fields, and onCancelled
 * reports that no result came.
 */
package com.pelnovan.android.registration;

public interface RegistrationListener {
  public void onRegistered(String id, String email, String name, String birthday, String token);

  public void onCancelled();
}
