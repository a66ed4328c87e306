/*
 * Two server values; valueOf needs these exact lowercase names, api and staging.
 */
package com.norlabex.mars.beans.sandbox

enum class Server {
    api,
    staging
}
