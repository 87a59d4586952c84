/*
 * Store environment of a subscription; kotlinx.serialization encodes it by constant name.
 */
package io.fenteno.ext

enum class PLYEnvironment {
    SANDBOX,
    PRODUCTION
}
