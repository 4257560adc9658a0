/*
 * Stand-in for libXBFXFfmpeg, the decoder library that OPQMediaPlayer loads before libopqplayer.
 * The player stand-in (opqplayer.c) decodes nothing, so this library is empty.
 */
