/*
 * One entry of the initiate response, holding the agent id, which may be null.
 */
package com.lordafen.aepssdk.data

data class AgentId(val agent_id: String?)
