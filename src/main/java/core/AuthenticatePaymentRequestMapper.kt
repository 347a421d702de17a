package core

import com.norladex.three_d_secure.internal.MappingException
import com.norladex.three_d_secure.internal.RequestDomain
import threedsecure.session.ChallengeLink

/**
 * Picks the request to follow from a reply's links by its rel name.
 */
class AuthenticatePaymentRequestMapper {
    fun map(links: List<ChallengeLink>, rel: String): RequestDomain =
        links.firstOrNull { it.name == rel }?.let { RequestDomain(it.url) }
            ?: throw MappingException("Missing required link: $rel")
}
