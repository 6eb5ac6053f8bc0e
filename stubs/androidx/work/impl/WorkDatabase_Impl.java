// Stands in for WorkManager's generated WorkDatabase_Impl; no member is called here.
package androidx.work.impl;

public class WorkDatabase_Impl {
}
