// Stand-in for io.didomi.sdk.models.UserStatus of the Didomi consent SDK (not served to this
// build): the enabled and disabled purpose and vendor ids of the stored choice.
package io.didomi.sdk.models

data class UserStatus(
    val purposes: Purposes,
    val vendors: Vendors,
) {
    data class Ids(
        val enabled: Set<String> = emptySet(),
        val disabled: Set<String> = emptySet(),
    )

    data class Purposes(
        val global: Ids,
        val consent: Ids,
    )

    data class Vendors(
        val global: Ids,
        val consent: Ids,
    )
}
