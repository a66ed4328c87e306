package tracking

/**
 * Remembers which account is signed in, so reports made after a login can name it. The login
 * callbacks set it from the account's email.
 */
object UserTracker {
    @Volatile
    var currentUserId: String? = null
        private set

    fun setUserId(id: String?) {
        currentUserId = id
    }
}
