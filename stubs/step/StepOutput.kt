// Stands in for the transcoder pipeline's step result ("Ok" state carrying the step's output value).
package step

class StepOutput(@JvmField val value: Any?)
