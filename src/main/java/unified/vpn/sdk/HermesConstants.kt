/*
 * Shared key names, the default group id and a retry limit, kept as compile-time constants.
 */
package unified.vpn.sdk

object HermesConstants {
    const val GROUP_ID = "group_id"
    const val DEFAULT_GROUP_ID = "A"
    const val ID = "id"
    const val META = "meta"
    const val TEST_ID = "test_id"
    const val VALUE = "value"
    const val MAX_RETRY_COUNT = 3
    const val REQUEST_INTERVAL = "request_interval"
    const val SECTIONS = "sections"
}
