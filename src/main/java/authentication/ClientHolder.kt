/*
 * Holds the network client privately and exposes no members.
 */
package authentication

import com.norladex.three_d_secure.internal.network.NetworkClient

public class ClientHolder(private val networkClient: NetworkClient)
