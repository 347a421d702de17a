/*
 * Parcelable holder for a challenge screen's toolbar title text and two colour ints, so it can
 * travel through Android Parcels, with value equality, hashing and printing.
 */
package com.norladex.three_d_secure.uicustomisation.v1challenge

import android.os.Parcel
import android.os.Parcelable

class V1ChallengeUiCustomisation(
    val toolbarTitle: String,
    val toolbarTitleTextColor: Int,
    val toolbarBackgroundColor: Int,
) : Parcelable {
    /**
     * Zero declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // Write order is title, title colour, then background colour. createFromParcel reads in
        // the same order, so changing one without the other mixes up the values.
        parcel.writeString(toolbarTitle)
        parcel.writeInt(toolbarTitleTextColor)
        parcel.writeInt(toolbarBackgroundColor)
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is V1ChallengeUiCustomisation -> return false
        }

        when (toolbarTitle != other.toolbarTitle) {
            true -> return false
            else -> {}
        }

        when (toolbarTitleTextColor != other.toolbarTitleTextColor) {
            true -> return false
            else -> {}
        }

        when (toolbarBackgroundColor != other.toolbarBackgroundColor) {
            true -> return false
            else -> {}
        }

        return true
    }

    override fun hashCode(): Int {
        var result = toolbarTitle.hashCode()
        // The colour ints are added directly as their own hashes.
        result = 31 * result + toolbarTitleTextColor
        result = 31 * result + toolbarBackgroundColor
        return result
    }

    override fun toString(): String {
        return "V1ChallengeUiCustomisation(" +
            "toolbarTitle=$toolbarTitle, " +
            "toolbarTitleTextColor=$toolbarTitleTextColor," +
            " toolbarBackgroundColor=$toolbarBackgroundColor" +
            ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<V1ChallengeUiCustomisation> =
            object : Parcelable.Creator<V1ChallengeUiCustomisation> {
                override fun createFromParcel(parcel: Parcel): V1ChallengeUiCustomisation {
                    // The !! throws if the parcel holds a null string where the title belongs.
                    // writeToParcel writes the non-null title property there.
                    return V1ChallengeUiCustomisation(
                        toolbarTitle = parcel.readString()!!,
                        toolbarTitleTextColor = parcel.readInt(),
                        toolbarBackgroundColor = parcel.readInt(),
                    )
                }

                override fun newArray(size: Int): Array<V1ChallengeUiCustomisation?> {
                    // Returns an array of nulls of the requested size for the framework to fill.
                    return arrayOfNulls(size)
                }
            }
    }
}
