/*
 * Holds the data of a V1 challenge: termination URI, issuer URL, payload, transaction ID and the
 * request it answers. It is Parcelable so it can travel as an intent extra between the challenge
 * activities.
 */
package com.norladex.three_d_secure.internal.v1

import android.os.Parcel
import android.os.Parcelable
import com.norladex.three_d_secure.internal.RequestDomain

data class V1ChallengeResponseDomain(
    val terminationUri: String,
    val issuerUrl: String,
    val payload: String,
    val transactionId: String,
    val authenticationRequest: RequestDomain,
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them: four strings, then the
     * nested RequestDomain. Any null string makes requireNotNull throw IllegalArgumentException.
     */
    constructor(parcel: Parcel) : this(
        requireNotNull(parcel.readString()),
        requireNotNull(parcel.readString()),
        requireNotNull(parcel.readString()),
        requireNotNull(parcel.readString()),
        requireNotNull(RequestDomain.CREATOR.createFromParcel(parcel)),
    )

    /**
     * Returns 0 because the flattened data holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(terminationUri)
        dest.writeString(issuerUrl)
        dest.writeString(payload)
        dest.writeString(transactionId)
        authenticationRequest.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<V1ChallengeResponseDomain> {
        override fun createFromParcel(parcel: Parcel): V1ChallengeResponseDomain {
            return V1ChallengeResponseDomain(parcel)
        }

        override fun newArray(size: Int): Array<V1ChallengeResponseDomain?> {
            return arrayOfNulls(size)
        }
    }
}
