/*
 * Wraps a list of contract records under a single result field.
 */
package com.tutk.kalay2.api.bean

class ContractRecords(
    val result: List<ContractRecord>
)
