/*
 * Wraps a single URL string as a Parcelable value so it can be carried in a Parcel.
 */
package com.norladex.three_d_secure.internal

import android.os.Parcel
import android.os.Parcelable

data class RequestDomain(val url: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestDomain> = object : Parcelable.Creator<RequestDomain> {
            override fun createFromParcel(parcel: Parcel): RequestDomain {
                // The URL is the only field written, so exactly one string is read back; the !!
                // throws if the parcel held null.
                return RequestDomain(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<RequestDomain?> {
                return arrayOfNulls(size)
            }
        }
    }
}
