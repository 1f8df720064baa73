/*
 * Callbacks a hosting activity provides to BankingFragmentWithHeader, which forwards dialog,
 * finish, system-service, navigation-list and header-visibility requests through them.
 */
package com.banking.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public interface FragmentHost {
   Context getApplicationContext();

   Intent getIntent();

   void showDialogFragment(int id, Bundle args);

   void removeDialog(int id);

   void finish();

   Object getSystemService(String name);

   void refreshNavigationList();

   void setHeaderVisibility(int item);
}
