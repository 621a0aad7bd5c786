// Stand-in for ratlib's CoinServices: where a currency mod registers its coin service for others.
package com.ralranix.ratlib.economy;

import java.util.Optional;

public final class CoinServices {
    private static CoinService service;

    private CoinServices() {
    }

    public static void register(CoinService coinService) {
        service = coinService;
    }

    public static Optional<CoinService> get() {
        return Optional.ofNullable(service);
    }
}
