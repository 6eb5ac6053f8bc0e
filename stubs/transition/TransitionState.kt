// Stand-in for androidx.navigationevent's transition state: the base of the states a back gesture passes through.
package transition

abstract class TransitionState
