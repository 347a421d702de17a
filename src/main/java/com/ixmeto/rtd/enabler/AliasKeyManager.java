/*
 * Answers every client-side lookup with its one alias, so the TLS handshake presents that
 * certificate whatever key types or issuers the server asks for.
 */
package com.ixmeto.rtd.enabler;

import java.net.Socket;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509KeyManager;

/**
 * Key manager of one client certificate; it offers no server certificate.
 */
class AliasKeyManager implements X509KeyManager {
    private final String alias;
    private final X509Certificate[] chain;
    private final PrivateKey key;

    AliasKeyManager(String alias, X509Certificate[] chain, PrivateKey key) {
        this.alias = alias;
        this.chain = chain;
        this.key = key;
    }

    @Override
    public String chooseClientAlias(String[] keyTypes, Principal[] issuers, Socket socket) {
        // Key types, issuers and socket are all ignored.
        return alias;
    }

    @Override
    public String[] getClientAliases(String keyType, Principal[] issuers) {
        return new String[] {alias};
    }

    @Override
    public X509Certificate[] getCertificateChain(String name) {
        // Any other name gets null, which X509KeyManager callers read as no such entry.
        return alias.equals(name) ? chain : null;
    }

    @Override
    public PrivateKey getPrivateKey(String name) {
        return alias.equals(name) ? key : null;
    }

    @Override
    public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
        // Null from both server methods means this manager never acts as a TLS server.
        return null;
    }

    @Override
    public String[] getServerAliases(String keyType, Principal[] issuers) {
        return null;
    }
}
