// Stands in for Play Billing's in-app billing service interface (obfuscated); b_2 is its binder proxy.
package com.google.android.gms.internal.play_billing;

import android.os.IInterface;

public interface d_2 extends IInterface {
}
