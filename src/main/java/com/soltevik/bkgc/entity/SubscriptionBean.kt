/*
 * A subscription option holds billing data and display state, and caches its formatted price split
 * into a currency symbol and a normalized amount. It travels between Android components as a
 * Parcelable. writeToParcel and Creator.createFromParcel must handle fields in the same order. The
 * nullable total and startAnimation fields are each written as a presence int followed by the
 * value. getSumbol and getSumbolPrice share the mySymbol and myPrice caches, and whichever runs
 * first fills both.
 */
package com.soltevik.bkgc.entity

import android.os.Parcel
import android.os.Parcelable
import common.AppUtils

data class SubscriptionBean(
    var id: String? = null,
    var tag: String? = "",
    var type: String = "",
    var desc: ArrayList<String>? = null,
    var isSelect: Boolean = false,
    var isClick: Boolean = true,
    var billingPeriod: String? = "",
    var priceAmountMicros: Float = 0f,
    var priceCurrencyCode: String? = "",
    var formattedPrice: String? = "",
    var total: Int? = 1,
    var tagImage: String? = "",
    var mySymbol: String? = "",
    var myPrice: String? = "",
    var startAnimation: Boolean? = false

) : Parcelable {

    // Splits formattedPrice into a symbol part and a price part, cached in mySymbol and myPrice.
    fun getSumbol(): String? {
        if (formattedPrice.isNullOrEmpty()) {
            return ""
        }
        if (mySymbol.isNullOrEmpty()) {
            // For a formattedPrice of "$9.99" and an index of 1, mySymbol becomes "$" and the
            // remainder "9.99" goes through AppUtils.normalizePrice into myPrice. An index of -1 returns "" and
            // leaves both caches empty, so a later call tries again.
            val index = AppUtils.indexOfFirstDigit(formattedPrice!!)
            if (index == -1) {
                return ""
            }
            mySymbol = formattedPrice?.substring(0, index)
            myPrice = formattedPrice?.substring(index, formattedPrice!!.length)?.let { AppUtils.normalizePrice(it) }
        }
        return mySymbol
    }

    /**
     * This runs the same split as getSumbol, but only when myPrice is empty, so it rewrites
     * mySymbol together with the price.
     */
    fun getSumbolPrice(): String? {
        if (myPrice.isNullOrEmpty()) {
            val index = AppUtils.indexOfFirstDigit(formattedPrice!!)
            if (index == -1) {
                return ""
            }
            mySymbol = formattedPrice?.substring(0, index)
            myPrice = formattedPrice?.substring(index, formattedPrice!!.length)?.let { AppUtils.normalizePrice(it) }
        }
        return myPrice
    }

    /**
     * The order of these writes is the parcel format, and createFromParcel reads them back
     * positionally, so adding or moving a field needs the same change in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(tag)
        parcel.writeString(type)
        parcel.writeStringList(desc)
        parcel.writeInt(if (isSelect) 1 else 0)
        parcel.writeInt(if (isClick) 1 else 0)
        parcel.writeString(billingPeriod)
        parcel.writeFloat(priceAmountMicros)
        parcel.writeString(priceCurrencyCode)
        parcel.writeString(formattedPrice)
        // total is written as flag 0 when null, or as flag 1 followed by the value; a total of 3
        // writes 1 then 3.
        val total = this.total
        if (total == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(total)
        }
        parcel.writeString(tagImage)
        parcel.writeString(mySymbol)
        parcel.writeString(myPrice)
        // startAnimation uses the same flag scheme: null writes only 0, false writes 1 then 0, and
        // true writes 1 then 1.
        parcel.writeInt(
            when (startAnimation) {
                null -> 0
                else -> {
                    1
                }
            }
        )
        startAnimation?.let {
            parcel.writeInt(if (it) 1 else 0)
        }
    }

    /**
     * This returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SubscriptionBean> {
        override fun createFromParcel(parcel: Parcel): SubscriptionBean {
            // The constructor arguments are consumed in the same sequence writeToParcel wrote
            // them, and type can be read non-null because it was written from a non-null field.
            return SubscriptionBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.createStringArrayList(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                startAnimation = parcel.readInt().let {
                    // A flag of 0 yields null and reads nothing more; any other flag reads one
                    // further int as the Boolean.
                    when (it) {
                        0 -> null
                        else -> parcel.readInt() != 0
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<SubscriptionBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionBean> = Creator()
    }
}
