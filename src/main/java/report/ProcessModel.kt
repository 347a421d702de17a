/*
 * Nests the running-process description under ProcessModel, Process, Running and Entry, which hold
 * nothing themselves and only scope the names. Info is an immutable value, built directly or
 * through its Builder.
 */
package report

/**
 * Describes the app's processes; only the running-process entry is used.
 */
class ProcessModel {
    class Process {
        class Running {
            class Entry {
                class Info(
                    val processName: String,
                    val pid: Int,
                    val importance: Int,
                    val isCurrent: Boolean,
                ) {
                    class Builder {
                        /**
                         * Fields left unset keep these defaults: an empty name, pid 0, importance
                         * 0 and not current.
                         */
                        private var processName = ""
                        private var pid = 0
                        private var importance = 0
                        private var isCurrent = false

                        /**
                         * Each setter returns the same builder so calls can chain. Calling a
                         * setter again overwrites the earlier value.
                         */
                        fun processName(processName: String) = apply { this.processName = processName }
                        fun pid(pid: Int) = apply { this.pid = pid }
                        fun importance(importance: Int) = apply { this.importance = importance }
                        fun isCurrent(isCurrent: Boolean) = apply { this.isCurrent = isCurrent }
                        fun build() = Info(processName, pid, importance, isCurrent)
                    }

                    companion object {
                        fun builder() = Builder()
                    }
                }
            }
        }
    }
}
