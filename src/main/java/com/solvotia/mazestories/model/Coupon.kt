/*
 * Coupon value, expiration date and redemption count against maxRedemptions; all fields default to
 * null.
 */
package com.solvotia.mazestories.model

import java.util.Date

data class Coupon(
    var id: String? = null,
    var value: Int? = null,
    var expiration: Date? = null,
    var redemptions: Int? = null,
    var maxRedemptions: Int? = null
)
