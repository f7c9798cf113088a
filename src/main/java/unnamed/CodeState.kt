package unnamed

/**
 * Three input states of a verification-code cell.
 */
internal enum class CodeState{
    ENTERED,INPUTTING,PENDING
}
