/* Stand-in for the OAID device-id SDK's native library libmsaoaidsec, which MainActivity loads. */ int msaoaidsec_stand_in(void) { return 0; }
