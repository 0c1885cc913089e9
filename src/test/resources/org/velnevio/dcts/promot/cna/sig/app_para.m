% header 1
% header 2
% header 3
% header 4
% header 5
% header 6
% header 7
% header 8
% header 9
% header 10
% header 11
% header 12
% header 13
% header 14
fluxmaps={
'sig','sig.pcx'
'sig2','sig2.pcx'
};
