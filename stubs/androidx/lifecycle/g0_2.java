// Stands in for androidx.lifecycle.MutableLiveData under its obfuscated name; hands on to the real class.
package androidx.lifecycle;

public class g0_2 extends MutableLiveData<Object> {}
