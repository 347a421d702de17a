package customisation

/**
 * Look of the challenge screens; it holds no settings yet, so every screen keeps its defaults.
 */
class UiCustomisation
