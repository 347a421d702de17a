/*
 * Holds the six string fields of a JSON action object that Gson fills by their serialized names,
 * and gives it value semantics. All six fields are private and are read only by equals, hashCode
 * and toString, which compare, hash and print them in the same fixed order.
 */
package adyen

import com.google.gson.annotations.SerializedName

internal class AdyenAction {
    @SerializedName("token")
    private lateinit var token: String

    @SerializedName("paymentData")
    private lateinit var paymentData: String

    @SerializedName("authorisationToken")
    private lateinit var authorisationToken: String

    @SerializedName("type")
    private lateinit var type: String

    @SerializedName("subtype")
    private lateinit var subtype: String

    @SerializedName("paymentMethodType")
    private lateinit var paymentMethodType: String

    /**
     * Two actions are equal only when every field matches by String equality, and the first field
     * that differs returns false. Every field is lateinit, so comparing an action that has a field
     * Gson never set throws instead of returning.
     */
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is AdyenAction -> return false
        }

        when (token != other.token) {
            true -> return false
            else -> {}
        }

        when (paymentData != other.paymentData) {
            true -> return false
            else -> {}
        }

        when (authorisationToken != other.authorisationToken) {
            true -> return false
            else -> {}
        }

        when (type != other.type) {
            true -> return false
            else -> {}
        }

        when (subtype != other.subtype) {
            true -> return false
            else -> {}
        }

        when (paymentMethodType != other.paymentMethodType) {
            true -> return false
            else -> {}
        }

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order with multiplier 31: if token hashes to 1 and
        // paymentData to 2, the result is 31 * 1 + 2 = 33 before the next field is added.
        var result = token.hashCode()
        result = 31 * result + paymentData.hashCode()
        result = 31 * result + authorisationToken.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + subtype.hashCode()
        result = 31 * result + paymentMethodType.hashCode()
        return result
    }

    override fun toString(): String {
        return "Action(" +
            "token=$token, " +
            "paymentData=$paymentData, " +
            "authorisationToken=$authorisationToken, " +
            "type=$type, " +
            "subtype=$subtype, " +
            "paymentMethodType=$paymentMethodType" +
            ")"
    }
}
