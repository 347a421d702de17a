package app.threedsecure.adyen

class AppRequestDataMapper {
    /**
     * The body carries only the "app" channel value.
     */
    fun map(): AppRequestDto = AppRequestDto("app")
}
