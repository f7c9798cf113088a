/*
 * Decides which block type codes are displayed. showBlock returns true only for the seven listed
 * string codes, and false for any other string or for null.
 */
@file:JvmName("TopScreenViewModelKt")

package com.galdeza.providence.viewmodel

const val BLOCK_TYPE_7 = "7"

const val BLOCK_TYPE_1 = "1"

const val BLOCK_TYPE_5 = "5"

const val BLOCK_TYPE_4 = "4"

const val BLOCK_TYPE_75 = "75"

const val BLOCK_TYPE_74 = "74"

const val BLOCK_TYPE_12 = "12"

fun showBlock(blockType: String?): Boolean {

    blockType?.let {

        return when (blockType) {

            BLOCK_TYPE_7, BLOCK_TYPE_1, BLOCK_TYPE_5,

            BLOCK_TYPE_4, BLOCK_TYPE_75, BLOCK_TYPE_74,

            BLOCK_TYPE_12 -> true

            else -> {

                false

            }

        }

    }

    // This line is reached only when blockType is null.
    return false

}
