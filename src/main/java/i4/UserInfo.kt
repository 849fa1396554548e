package i4

import api.ApiRepository

/**
 * Reloads the logged-in account's user info from the account service, storing sp_user_account and
 * sp_user_nickname; the answer also reaches [ApiRepository.loginLiveData].
 */
fun ApiRepository.refreshUserInfo() = fetchUserInfo()
