package unnamed

/**
 * Three input states, visible only inside this file.
 */
private enum class CodeState{
    ENTERED,INPUTTING,PENDING
}
