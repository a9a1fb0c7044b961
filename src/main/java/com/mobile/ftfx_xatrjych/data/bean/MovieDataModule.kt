/*
 * Bundles one user model and one group model, each defaulting to a fresh empty instance.
 */
package com.mobile.ftfx_xatrjych.data.bean

data class MovieDataModule(
    var user:MovieUserModule = MovieUserModule(),
    var group:GroupModule = GroupModule()
)
