/*
 * Watches text edits and reports likely pastes. Before each change the old text is stored, and
 * onTextChanged compares it with the new text through isPaste. On a paste, the inserted span and
 * pageTitle go to trackPaste on the shared SDK instance, and the optional OnPaste hook fires at
 * once.
 */
package com.garsatia.core.callback

import android.text.Editable
import android.text.TextWatcher
import com.garsatia.core.GarsatiaSDK
import com.garsatia.core.util.LogUtils

class PasteListener(
    val pageTitle: String? = null,
    private val pasteEvent: OnPaste? = null
) : TextWatcher {

    /**
     * Set in beforeTextChanged; reading it in onTextChanged before any beforeTextChanged call
     * would throw.
     */
    private lateinit var previous: CharSequence
    private var isPasted = false

    interface OnPaste {
        fun pasted()
    }

    override fun afterTextChanged(s: Editable) {}

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        previous = s.subSequence(0, s.count())
        LogUtils.log("Before Text Changed: $s\ncursor: $start before: $count after: $after")
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, after: Int) {
        LogUtils.log("After Text Changed: $s\ncursor: $start before: $before after: $after")
        // Only the inserted part is tracked; pasted() is called without waiting for the callback.
        isPasted = isPaste(previous, s)
        if (isPasted) {
            GarsatiaSDK.getSharedInstance(object: GarsatiaSuccessCallback<GarsatiaSDK>() {
                override fun success(result: GarsatiaSDK?) {
                    // start and after mark the span this edit inserted, e.g. pasting "cd" at the
                    // end of "ab" sends "cd".
                    result?.trackPaste(pageTitle, s.subSequence(start, start + after).toString())
                }
            })
            pasteEvent?.pasted()
        }
    }

    private fun isPaste(before: CharSequence, after: CharSequence): Boolean {
        // Growing by 2 or more chars counts as a paste, e.g. "ab" to "abcd" gives 2. Trimming only
        // the start or end never counts. Other changes count only if changesMoreThanOneChar finds
        // more than one differing char.
        val difference = after.length - before.length
        if (difference < 0) {
            //compare strings
            when {
                before.startsWith(after) -> {
                    return false
                }
                before.endsWith(after) -> {
                    return false
                }
                else -> {
                    // Both calls pass the longer text first, since changesMoreThanOneChar counts
                    // chars of its first argument left unmatched in the second.
                    return changesMoreThanOneChar(before, after)
                }
            }
        } else if (difference < 2) {
            //get char difference
            return changesMoreThanOneChar(after, before)
        }
        return true
    }

    /**
     * Greedily matches before against after in order, counting unmatched chars; e.g. "abcd"
     * against "abd" leaves only 'c', one contiguous removal, so it returns false.
     */
    private fun changesMoreThanOneChar(before: CharSequence, after: CharSequence): Boolean {
        var longest = 0
        var different = 0
        for (i in before.indices) {
            if (longest < after.length && before[i] == after[longest]) {
                longest += 1
            } else {
                different += 1
            }
        }

        val startRef = before.commonPrefixWith(after).length

        // True when the unmatched chars form one block right after the common prefix, so the edit
        // is a single insertion or deletion.
        if (different == before.length - after.length
            && startRef <= after.length
            && before.subSequence(0, startRef) == after.subSequence(0, startRef)
            && before.subSequence(
                startRef + different,
                before.length
            ) == after.subSequence(startRef, after.length)
        ) {
            return false
        }
        // Otherwise any two unmatched chars count, so "xyz" against "abc" gives 3 and returns
        // true.
        if (different > 1) { //finish checking here
            return true
        }
        return false
    }
}
